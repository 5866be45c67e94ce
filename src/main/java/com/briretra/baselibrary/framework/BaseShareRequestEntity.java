package com.briretra.baselibrary.framework;

import java.io.Serializable;

/**
 * A command that RequestService hands to its CallBack (the "shareRequestObject" extra).
 */
public class BaseShareRequestEntity implements Serializable {
}
