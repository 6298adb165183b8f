/*
 * Keeps app settings in one MMKV key-value file under the app's files directory. A single shared
 * instance is built through init and fetched through getLocalDataConfigImpl, and the Context
 * passed there also turns string resource ids into keys. Strings, ints, booleans, longs and floats
 * go straight to MMKV's typed encode and decode calls, while byte arrays, shorts and doubles are
 * written as strings and parsed back on read. Every accessor uses the mmkv field, so a loadConfig
 * call, run by the two-argument constructor, must come before any get or set.
 */
package com.meldemex.hongtang.utils;

import android.content.Context;

import com.tencent.mmkv.MMKV;

import java.nio.charset.StandardCharsets;

public class LocalDataConfigImpl implements LocalDataConfig {
    /**
     * Shared instance, null until init first runs; getLocalDataConfigImpl returns it as is.
     */
    private static LocalDataConfigImpl localDataConfigImpl;
    private Context mContext;
    private MMKV mmkv = null;


    /**
     * A null or empty fileName opens the file with id "local_data"; any other value is used as the
     * MMKV id itself.
     */
    public LocalDataConfigImpl(Context mContext, String fileName) {
        this.mContext = mContext;
        if (fileName == null || fileName.isEmpty()) {
            loadConfig();
        } else {
            loadConfig(fileName);
        }
    }

    public LocalDataConfigImpl() {
    }

    public static LocalDataConfigImpl getLocalDataConfigImpl() {
        return localDataConfigImpl;
    }

    /**
     * Only the first call builds the instance; later calls return that same object and ignore
     * their Context and fileName.
     */
    public static LocalDataConfigImpl init(Context mContext, String fileName) {
        if (localDataConfigImpl == null) {
            synchronized (LocalDataConfigImpl.class) {
                if (localDataConfigImpl == null) {
                    localDataConfigImpl = new LocalDataConfigImpl(mContext, fileName);
                }
            }
        }
        return localDataConfigImpl;
    }

    @Override
    public void loadConfig() {
        // Both loadConfig variants initialize MMKV at <filesDir>/mmkv before opening a file, and
        // multi-process mode lets other processes of the app open the same file.
        String rootDir = mContext.getFilesDir().getAbsolutePath() + "/mmkv";

        MMKV.initialize(rootDir);
        mmkv = MMKV.mmkvWithID("local_data", MMKV.MULTI_PROCESS_MODE);
    }

    @Override
    public void loadConfig(String fileName) {
        String rootDir = mContext.getFilesDir().getAbsolutePath() + "/mmkv";
        MMKV.initialize(rootDir);
        mmkv = MMKV.mmkvWithID(fileName, MMKV.MULTI_PROCESS_MODE);
    }

    @Override
    public void setString(String key, String value) {
        mmkv.encode(key, value);
    }

    @Override
    public void setInt(String key, int value) {
        mmkv.encode(key, value);
    }

    @Override
    public void setBoolean(String key, Boolean value) {
        mmkv.encode(key, value);
    }

    @Override
    public void setByte(String key, byte[] value) {
        setString(key, value != null ? new String(value, StandardCharsets.ISO_8859_1) : null);
    }

    @Override
    public void setShort(String key, short value) {
        // Written as decimal text, e.g. 12 becomes "12", which getShort parses back.
        setString(key, String.valueOf(value));
    }

    @Override
    public void setLong(String key, long value) {
        mmkv.encode(key, value);
    }

    @Override
    public void setFloat(String key, float value) {
        mmkv.encode(key, value);
    }

    @Override
    public void setDouble(String key, double value) {
        // Written as text, e.g. 0.1 becomes "0.1"; Double.valueOf in getDouble reads it back to
        // the same double.
        setString(key, String.valueOf(value));
    }


    @Override
    public void setString(int resId, String value) {
        // Each resId overload looks up the string resource and uses its text as the key, so it
        // shares entries with the String-key methods.
        setString(mContext.getString(resId), value);
    }

    @Override
    public void setInt(int resId, int value) {
        setInt(mContext.getString(resId), value);
    }

    @Override
    public void setBoolean(int resId, Boolean value) {
        setBoolean(mContext.getString(resId), value);
    }

    @Override
    public void setByte(int resId, byte[] value) {
        setByte(mContext.getString(resId), value);
    }

    @Override
    public void setShort(int resId, short value) {
        setShort(mContext.getString(resId), value);
    }

    @Override
    public void setLong(int resId, long value) {
        setLong(mContext.getString(resId), value);
    }

    @Override
    public void setFloat(int resId, float value) {
        setFloat(mContext.getString(resId), value);
    }

    @Override
    public void setDouble(int resId, double value) {
        setDouble(mContext.getString(resId), value);
    }


    @Override
    public String getString(String key, String defaultValue) {
        return mmkv.decodeString(key, defaultValue);
    }

    @Override
    public int getInt(String key, int defaultValue) {
        return mmkv.decodeInt(key, defaultValue);
    }

    @Override
    public boolean getBoolean(String key, Boolean defaultValue) {
        return mmkv.decodeBool(key, defaultValue);
    }

    @Override
    public byte[] getByte(String key, byte[] defaultValue) {
        try {
            // A null default lets a missing key be told apart, so defaultValue is returned instead
            // of an empty array.
            String value = getString(key, null);
            return value != null ? value.getBytes(StandardCharsets.ISO_8859_1) : defaultValue;
        } catch (Exception e) {
            return defaultValue;
        }

    }

    @Override
    public short getShort(String key, Short defaultValue) {
        try {
            // A missing key yields "", which Short.valueOf rejects, so defaultValue is returned; a
            // stored "40000" is out of short range and also falls back.
            return Short.valueOf(getString(key, ""));
        } catch (Exception e) {
            return defaultValue;
        }
    }

    @Override
    public long getLong(String key, Long defaultValue) {
        return mmkv.decodeLong(key, defaultValue);
    }

    @Override
    public float getFloat(String key, Float defaultValue) {
        return mmkv.decodeFloat(key, defaultValue);
    }

    @Override
    public double getDouble(String key, Double defaultValue) {
        try {
            // Same scheme as getShort: a missing key or unparsable text falls back to
            // defaultValue.
            return Double.valueOf(getString(key, ""));
        } catch (Exception e) {
            return defaultValue;
        }
    }

    @Override
    public String getString(int resId, String defaultValue) {
        return getString(mContext.getString(resId), defaultValue);
    }

    @Override
    public int getInt(int resId, int defaultValue) {
        return getInt(mContext.getString(resId), defaultValue);
    }

    @Override
    public boolean getBoolean(int resId, Boolean defaultValue) {
        return getBoolean(mContext.getString(resId), defaultValue);
    }

    @Override
    public byte[] getByte(int resId, byte[] defaultValue) {
        return getByte(mContext.getString(resId), defaultValue);
    }

    @Override
    public short getShort(int resId, Short defaultValue) {
        return getShort(mContext.getString(resId), defaultValue);
    }

    @Override
    public long getLong(int resId, Long defaultValue) {
        return getLong(mContext.getString(resId), defaultValue);
    }

    @Override
    public float getFloat(int resId, Float defaultValue) {
        return getFloat(mContext.getString(resId), defaultValue);
    }

    @Override
    public double getDouble(int resId, Double defaultValue) {
        return getDouble(mContext.getString(resId), defaultValue);
    }

    @Override
    public void remove(String key) {
        mmkv.removeValueForKey(key);
    }

    @Override
    public void remove(String... key) {
        // Removes the keys one by one in order; an empty argument list removes nothing.
        for (String s : key) {
            remove(s);
        }
    }

    @Override
    public void clear() {
        // Clears every key of the file opened in loadConfig; files with other ids are left as they
        // are.
        mmkv.clearAll();
    }

}
