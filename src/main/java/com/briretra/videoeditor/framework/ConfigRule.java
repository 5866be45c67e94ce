/*
 * Contract with two no-argument callbacks for applying maximum and minimum size settings.
 */
package com.briretra.videoeditor.framework;

public interface ConfigRule {
    void setMaxSize();
    void setMinSize();

}
