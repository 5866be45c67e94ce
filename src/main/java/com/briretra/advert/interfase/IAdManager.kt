/*
 * Empty marker interface that declares no members for implementers to provide.
 */
package com.briretra.advert.interfase

interface IAdManager
