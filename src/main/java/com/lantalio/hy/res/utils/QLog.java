package com.lantalio.hy.res.utils;

/**
 * The hybrid resource package's name for the framework log facade: one QLog, reached under both
 * names.
 */
public class QLog extends com.lantalio.tools.log.QLog {
}
