/*
 * Empty base class; subclasses inherit only the Serializable marker.
 */
package com.android.mk.game.sdk.entity;

import java.io.Serializable;

public class MKBaseEntity implements Serializable {
}
