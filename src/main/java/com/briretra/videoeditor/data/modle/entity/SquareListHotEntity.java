package com.briretra.videoeditor.data.modle.entity;

/**
 * Same content as SquareListEntity under a distinct type from SquareListNewEntity.
 */
public class SquareListHotEntity extends SquareListEntity {
}
