/*
 * Flattens array and List values inside a Bundle into comma-joined strings, changing the Bundle
 * passed in rather than returning a new one. It builds a working copy and swaps each matching
 * key's value in the copy. It then empties the original and refills it from the copy.
 */
package com.gardenor.analytics.krux;

import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class KruxFormater
{
	/**
	 * Replaces every array or list value of the bundle by a comma-separated string.
	 */
	public static void formatAttributes(final Bundle pageAttributes)
	{
		if (pageAttributes == null)
			return;

		final Bundle bundle = new Bundle();
		// Changes go to this copy while the loop walks the original's keys, so the key set being
		// iterated is never modified during the loop.
		bundle.putAll(pageAttributes);

		for (final String key : pageAttributes.keySet())
		{
			if (pageAttributes.get(key) instanceof int[])
			{
				final int[] ints = (int[]) pageAttributes.get(key);
				final List<Integer> intList = new ArrayList<>(ints.length);
				for (int anInt : ints)
				{
					intList.add(anInt);
				}
				bundle.remove(key);
				// Primitive arrays are boxed into a list first so TextUtils.join can call toString
				// on each element. For example, int[]{1, 2, 3} becomes "1,2,3" and an empty array
				// becomes an empty string.
				bundle.putString(key, TextUtils.join(",", intList));
			}
			else if (pageAttributes.get(key) instanceof double[])
			{
				final double[] doubles = (double[]) pageAttributes.get(key);
				final List<Double> dList = new ArrayList<>(doubles.length);
				for (double aDouble : doubles)
				{
					dList.add(aDouble);
				}
				bundle.remove(key);
				bundle.putString(key, TextUtils.join(",", dList));
			}
			else if (pageAttributes.get(key) instanceof float[])
			{
				final float[] floats = (float[]) pageAttributes.get(key);
				final List<Float> floatList = new ArrayList<>(floats.length);
				for (float aFloat : floats)
				{
					floatList.add(aFloat);
				}
				bundle.remove(key);
				bundle.putString(key, TextUtils.join(",", floatList));

			}
			else if (pageAttributes.get(key) instanceof short[])
			{
				final short[] shorts = (short[]) pageAttributes.get(key);
				final List<Short> shortList = new ArrayList<>(shorts.length);
				for (short aShort : shorts)
				{
					shortList.add(aShort);
				}
				bundle.remove(key);
				bundle.putString(key, TextUtils.join(",", shortList));

			}
			else if (pageAttributes.get(key) instanceof long[])
			{
				final long[] longs = (long[]) pageAttributes.get(key);
				final List<Long> longList = new ArrayList<>(longs.length);
				for (long aLong : longs)
				{
					longList.add(aLong);
				}
				bundle.remove(key);
				bundle.putString(key, TextUtils.join(",", longList));

			}
			else if (pageAttributes.get(key) instanceof char[])
			{
				final char[] chars = (char[]) pageAttributes.get(key);
				final List<Character> charList = new ArrayList<>(chars.length);
				for (char aChar : chars)
				{
					charList.add(aChar);
				}
				bundle.remove(key);
				bundle.putString(key, TextUtils.join(",", charList));

			}
			else if (pageAttributes.get(key) instanceof String[])
			{
				final String[] strings = (String[]) pageAttributes.get(key);
				bundle.remove(key);
				bundle.putString(key, TextUtils.join(",", strings));

			}
			else if (pageAttributes.get(key) instanceof List)
			{
				final List list = (List) pageAttributes.get(key);
				bundle.remove(key);
				// Any List is joined using each element's toString. Values of types not matched
				// above stay as they were.
				bundle.putString(key, TextUtils.join(",", list));
			}
		}

		pageAttributes.clear();
		// Refilling the same Bundle object means callers holding this reference see the string
		// values afterwards. A second call then finds no arrays left to change.
		pageAttributes.putAll(bundle);
		bundle.clear();
	}
}
