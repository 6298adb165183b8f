package com.meldemex.hongtang.utils;

/**
 * 描述：封装SharedPreferences，MMKV等的数据存储
 */
public interface LocalDataConfig {

    /**
     * 加载默认配置文件
     */
    void loadConfig();

    /**
     * 加载指定配置文件配置
     * @param configName 存储配置文件key
     */
    void loadConfig(String configName);

    /**
     * 设置字符串值
     * @param key key
     * @param value value
     */
    void setString(String key, String value);

    /**
     * 设置整型
     * @param key key
     * @param value value
     */
    void setInt(String key, int value);

    /**
     * 设置布尔
     * @param key key
     * @param value value
     */
    void setBoolean(String key, Boolean value);

    /**
     * 设置字节数组
     * @param key key
     * @param value value
     */
    void setByte(String key, byte[] value);

    /**
     * 设置短整型
     * @param key key
     * @param value value
     */
    void setShort(String key, short value);

    /**
     * 设置长整型
     * @param key key
     * @param value value
     */
    void setLong(String key, long value);

    /**
     * 设置单精度
     * @param key key
     * @param value value
     */
    void setFloat(String key, float value);

    /**
     * 设置双精度
     * @param key key
     * @param value value
     */
    void setDouble(String key, double value);

    /**
     * 设置字符串值
     * @param resId R.string.你的配置对应足的字符串
     * @param value value
     */
    void setString(int resId, String value);


    /**
     * 设置整型
     * @param resId R.string.你的配置对应足的字符串
     * @param value value
     */
    void setInt(int resId, int value);


    /**
     * 设置布尔
     * @param resId R.string.你的配置对应足的字符串
     * @param value value
     */
    void setBoolean(int resId, Boolean value);

    /**
     * 设置字节数组
     * @param resId R.string.你的配置对应足的字符串
     * @param value value
     */
    void setByte(int resId, byte[] value);

    /**
     * 设置短整型
     * @param resId R.string.你的配置对应足的字符串
     * @param value value
     */
    void setShort(int resId, short value);

    /**
     * 设置长整型
     * @param resId R.string.你的配置对应足的字符串
     * @param value value
     */
    void setLong(int resId, long value);

    /**
     * 设置单精度
     * @param resId R.string.你的配置对应足的字符串
     * @param value value
     */
    void setFloat(int resId, float value);

    /**
     * 设置双精度
     * @param resId R.string.你的配置对应足的字符串
     * @param value value
     */
    void setDouble(int resId, double value);

    /**
     * 获取字符串
     * @param key key
     * @param defaultValue 默认值
     * @return 字符串
     */
    String getString(String key, String defaultValue);
    /**
     * 获取整型
     * @param key key
     * @param defaultValue 默认值
     * @return 整型
     */
    int getInt(String key, int defaultValue);

    /**
     * 获取布尔
     * @param key key
     * @param defaultValue 默认值
     * @return 布尔
     */
    boolean getBoolean(String key, Boolean defaultValue);

    /**
     * 获取字节数组
     * @param key key
     * @param defaultValue 默认值
     * @return 字节数组
     */
    byte[] getByte(String key, byte[] defaultValue);

    /**
     * 获取短整型
     * @param key key
     * @param defaultValue 默认值
     * @return 短整型
     */
    short getShort(String key, Short defaultValue);

    /**
     * 获取长整型
     * @param key key
     * @param defaultValue 默认值
     * @return 长整型
     */
    long getLong(String key, Long defaultValue);

    /**
     * 获取单精度
     * @param key key
     * @param defaultValue 默认值
     * @return 单精度
     */
    float getFloat(String key, Float defaultValue);

    /**
     * 获取双精度
     * @param key key
     * @param defaultValue 默认值
     * @return 双精度
     */
    double getDouble(String key, Double defaultValue);


    /**
     * 获取字符串
     * @param resId R.string.你的配置对应足的字符串
     * @param defaultValue 默认值
     * @return 字符串
     */
    String getString(int resId, String defaultValue);

    /**
     * 获取整型
     * @param resId R.string.你的配置对应足的字符串
     * @param defaultValue 默认值
     * @return 整型
     */
    int getInt(int resId, int defaultValue);

    /**
     * 获取布尔
     * @param resId R.string.你的配置对应足的字符串
     * @param defaultValue 默认值
     * @return 布尔
     */
    boolean getBoolean(int resId, Boolean defaultValue);

    /**
     * 获取字节数组
     * @param resId R.string.你的配置对应足的字符串
     * @param defaultValue 默认值
     * @return 字节数组
     */
    byte[] getByte(int resId, byte[] defaultValue);

    /**
     * 获取短整型
     * @param resId R.string.你的配置对应足的字符串
     * @param defaultValue 默认值
     * @return 短整型
     */
    short getShort(int resId, Short defaultValue);

    /**
     * 获取长整型
     * @param resId R.string.你的配置对应足的字符串
     * @param defaultValue 默认值
     * @return 长整型
     */
    long getLong(int resId, Long defaultValue);

    /**
     * 获取单精度
     * @param resId R.string.你的配置对应足的字符串
     * @param defaultValue 默认值
     * @return 单精度
     */
    float getFloat(int resId, Float defaultValue);

    /**
     * 获取双精度
     * @param resId R.string.你的配置对应足的字符串
     * @param defaultValue 默认值
     * @return 双精度
     */
    double getDouble(int resId, Double defaultValue);

    /**
     * 删除指定key
     * @param key key
     */
    void remove(String key);

    /**
     * 删除多个指定key
     * @param key key
     */
    void remove(String... key);

    /**
     * 清除所有key
     */
    void clear();

}
