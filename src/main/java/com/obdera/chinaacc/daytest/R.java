package com.obdera.chinaacc.daytest;

public final class R {

}
