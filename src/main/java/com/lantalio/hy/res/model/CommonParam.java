package com.lantalio.hy.res.model;

import java.io.Serializable;

/**
 * Common parameters sent with every hybrid package update request.
 */
public class CommonParam implements Serializable {
    private static final long serialVersionUID = 1L;

    public String pid;
    public String vid;
}
