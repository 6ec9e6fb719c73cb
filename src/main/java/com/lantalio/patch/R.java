package com.lantalio.patch;

public final class R {}
