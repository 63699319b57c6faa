package com.quatatec.commonbase.scheme.model;

/**
 * SharedPreferences 键名的公共父接口：各模块的 SharePreferenceKey 继承它，把键名集中在一处。
 * 这里不定义键，避免与子接口的键重名；新增的公共键须与所有子接口的值不同。
 */
public interface BaseSharedPreferencesKey {
}
