package com.briretra.videoeditor.utils;

/**
 * 动画辅助。MatchFragment only creates one; no member is used.
 */
public class AnimationHelper {
}
