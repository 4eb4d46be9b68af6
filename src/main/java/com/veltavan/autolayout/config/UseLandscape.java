package com.veltavan.autolayout.config;

/**
 * 此接口用来标记横屏适配
 * <p>将Activity实现此接口，布局将按照横屏添加适配规则</p>
 */
public interface UseLandscape {
}
