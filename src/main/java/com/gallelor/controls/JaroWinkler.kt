/*
 * Scores how alike two strings are, from 0 to 1, using Jaro matching with an optional
 * shared-prefix boost. matches makes one pass that gathers the raw counts, and similarity turns
 * them into a score, applying the boost only when the plain Jaro value reaches threshold; distance
 * is one minus that score.
 */
package com.gallelor.controls

import java.util.Arrays
import kotlin.math.max
import kotlin.math.min

/**
 * Implementation of the Jaro-Winkler string distance algorithm in Kotlin.
 */
class JaroWinkler
{
    var threshold: Double

    constructor() : this(0.7)

    constructor(threshold: Double)
    {
        this.threshold = threshold
    }

    /**
     * The Winkler modification will not be applied unless the percent match was
     * at or above the [threshold] value. For Jaro instead of Jaro-Winkler, set the
     * threshold to any value greater than 1.
     *
     * Default value = 0.7
     */
    fun similarity(s1: String, s2: String): Double
    {
        val mtp = matches(s1, s2)

        val m = mtp[0].toFloat()

        // No common characters, including either string being empty, yields 0 and avoids dividing
        // by zero below.
        if (m == 0f)
        {
            return 0.0
        }

        // Mean of each string's matched share and the share of matches not transposed; MARTHA vs
        // MARHTA gives 6 matches and 1 transposition, so (1 + 1 + 5/6) / 3 ≈ 0.944.
        val j = (m / s1.length + m / s2.length + (m - mtp[1]) / m) / 3

        return when
        {
            j < threshold -> j.toDouble()
            else -> (j + min(0.1f, 1f / mtp[3].toFloat()) * mtp[2] * (1 - j)).toDouble()
        }
    }

    fun distance(s1: String, s2: String): Double = 1.0 - similarity(s1, s2)

    private fun matches(s1: String, s2: String): IntArray
    {
        val max: String
        val min: String

        if (s1.length > s2.length)
        {
            max = s1
            min = s2
        }
        else
        {
            max = s2
            min = s1
        }

        // Characters may only pair within this distance; a longer length of 6 allows 2 positions
        // either way.
        val range: Int = max(max.length / 2 - 1, 0)

        val matchIndexes = IntArray(min.length)

        Arrays.fill(matchIndexes, -1)

        val matchFlags = BooleanArray(max.length)

        var matches = 0

        for (mi in min.indices)
        {
            val c1 = min[mi]

            // Each longer-string character can be claimed once, and the first free one wins, so
            // repeated letters never double count.
            xi@ for (xi in max(mi - range, 0) until min(mi + range + 1, max.length))
            {
                if (!matchFlags[xi] && c1 == max[xi])
                {
                    matchIndexes[mi] = xi
                    matchFlags[xi] = true
                    matches++
                    break@xi
                }
            }
        }

        val ms1 = CharArray(matches)
        val ms2 = CharArray(matches)

        var si = 0

        for (i in min.indices)
        {
            if (matchIndexes[i] != -1)
            {
                ms1[si] = min[i]
                si++
            }
        }

        si = 0

        for (i in max.indices)
        {
            if (matchFlags[i])
            {
                ms2[si] = max[i]
                si++
            }
        }

        // Both arrays hold matched characters in their own string's order; mismatched slots are
        // counted, and the pair total is halved.
        var transpositions = 0

        for (mi in ms1.indices)
        {
            if (ms1[mi] != ms2[mi])
            {
                transpositions++
            }
        }

        var prefix = 0

        // Bounded by the shorter length so indexing both strings stays in range; the count has no
        // cap.
        for (mi in min.indices)
        {
            if (s1[mi] == s2[mi])
            {
                prefix++
            }
            else
            {
                break
            }
        }

        return intArrayOf(matches, transpositions / 2, prefix, max.length)
    }
}
