/*
 * Embedded in StreamEntity with the prefix frequency_, so it is stored in the column
 * frequency_value.
 */
package model;

import androidx.annotation.NonNull;

/**
 * The frequency a stream broadcasts on, such as "98.1"; empty for a web-only stream.
 */
public class Frequency {
    @NonNull
    public String value = "";
}
