package com.elrinex.monitor.activity.model.bean.pkg;

import com.elrinex.monitor.activity.model.bean.MsgBean;

/**
 * 服务消息分页
 */
public class MsgSystemPackage extends MsgCommonPkg<MsgBean> {
}
