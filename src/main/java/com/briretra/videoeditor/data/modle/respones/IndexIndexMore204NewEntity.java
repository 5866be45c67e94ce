/*
 * Adds nothing to IndexIndexMoreEntity; only its class sets it apart from the sibling subclass.
 */
package com.briretra.videoeditor.data.modle.respones;

public class IndexIndexMore204NewEntity extends IndexIndexMoreEntity {
}
