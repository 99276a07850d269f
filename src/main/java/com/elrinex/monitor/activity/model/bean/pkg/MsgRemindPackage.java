package com.elrinex.monitor.activity.model.bean.pkg;

import com.elrinex.monitor.activity.model.bean.MsgRemindBean;

/**
 * 提醒记录分页
 */
public class MsgRemindPackage extends MsgCommonPkg<MsgRemindBean> {
}
