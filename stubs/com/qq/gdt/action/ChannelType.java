// Stand-in for the Tencent GDT action SDK (not served): the channel kind used.
package com.qq.gdt.action;

public enum ChannelType { CHANNEL_TENCENT }
