package com.briretra.videoeditor.data.modle.entity;

/**
 * Same content as SquareListEntity under a distinct type from SquareListHotEntity.
 */
public class SquareListNewEntity extends SquareListEntity {
}
