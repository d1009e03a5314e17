package com.obdera.chinaacc.daytest;

/**
 * No custom attributes are declared, so this type has no fields.
 */
public final class R$attr {
}
