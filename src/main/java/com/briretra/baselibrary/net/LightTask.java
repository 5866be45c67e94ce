package com.briretra.baselibrary.net;

/**
 * The lock under which the shared HTTP clients are created.
 */
public class LightTask {
}
