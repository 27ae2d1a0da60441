/*
 * Reads a named asset into a single string and logs the text before returning it.
 */
package com.sytavio.carrier.components.personalcenter.assets;

import com.sytavio.carrier.common.utils.LogUtils;
import com.sytavio.carrier.common.utils.ResourceUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AssetReader {
    public static String readAssetText(String fileName) {
        try {
            InputStream inputStream = ResourceUtils.openAsset(fileName);
            // Returns null when the asset cannot be opened. A failure while reading also returns
            // null, so callers must handle null for both cases.
            if (inputStream == null) {
                return null;
            }
            InputStreamReader inputStreamReader =
                    new InputStreamReader(inputStream);
            // Closing the reader, on success or failure, closes the asset stream under it.
            try (BufferedReader bufferedReader = new BufferedReader(inputStreamReader)) {
                String line;
                String result = "";
                // Lines are joined with no separator, so line breaks are lost: "a\nb" comes back
                // as "ab".
                while ((line = bufferedReader.readLine()) != null)
                    result += line;
                LogUtils.d(result);
                return result;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
