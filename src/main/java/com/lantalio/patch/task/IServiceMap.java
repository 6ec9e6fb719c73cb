/*
 * Describes one service: its name, the conductor class that runs it, and the BaseResult subclass
 * its response parses into.
 */
package com.lantalio.patch.task;

import com.lantalio.libtask.AbsConductor;
import com.lantalio.patch.model.response.BaseResult;
import com.lantalio.tools.EnumUtils;

public interface IServiceMap extends EnumUtils.ITypeDesc {

    String name();

    Class<? extends AbsConductor> getTaskType();

    Class<? extends BaseResult> getClazz();
}
