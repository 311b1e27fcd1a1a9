package com.alvevo.wedding.message.tencentim;

public class OfflineMessageContainerBean {
	public OfflineMessageBean entity;
}
