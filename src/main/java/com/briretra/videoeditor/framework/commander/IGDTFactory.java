/*
 * Empty marker interface that declares no methods for implementers.
 */
package com.briretra.videoeditor.framework.commander;

public interface IGDTFactory {
}
