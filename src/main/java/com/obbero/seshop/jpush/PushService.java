/*
 * Subclasses JPush's JCommonService unchanged; all service behavior is inherited.
 */
package com.obbero.seshop.jpush;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService
{
}
