/*
 * Holds SQL text with ":name" placeholders and a map of values, and renders one string with the
 * values written inline. addParam stores each value and can mark it as raw SQL.
 * toStringSubstParams then replaces each placeholder, quoting strings and leaving numbers bare.
 */
package com.sellezo.android.mobile.trackor.data.support;

import android.text.TextUtils;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;

public class SqlAndParams {
    private final Map<String, Object> params;
    // Names of params whose values are substituted as raw SQL, without quoting
    private final Set<String> sqlParameters;
    private final StringBuilder sqlBuilder;

    public SqlAndParams(String sql) {
        this.params = new HashMap<>();
        this.sqlParameters = new HashSet<>();
        this.sqlBuilder = new StringBuilder(sql);
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public Object getParam(String param) {
        return this.params.get(param);
    }

    public void addParam(String param, Object value) {
        addParam(param, value, false);
    }

    /**
     * The raw mark is reset on every call, so adding the same name again without the flag removes
     * an earlier mark, and the last value wins.
     */
    public void addParam(String param, Object value, boolean sqlParameter) {
        params.put(param, value);
        if (sqlParameter)
            sqlParameters.add(param);
        else
            sqlParameters.remove(param);
    }

    /**
     * The "\\b" stops ":id" from matching inside ":idx". Example: "id = :id" with id 42 gives "id
     * = 42", and with "O'Neil" gives "id = 'O''Neil'".
     */
    public String toStringSubstParams() {
        Map<String, Object> params = getParams();
        String result = sqlBuilder.toString();

        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                String key = entry.getKey();
                Object value = entry.getValue();

                if (value != null) {
                    String valueStr = paramToString(key, value);
                    // quoteReplacement keeps any '$' or '\' in the value literal instead of
                    // letting them act as group references.
                    result = result.replaceAll(":" + key + "\\b", Matcher.quoteReplacement(valueStr));
                } else {
                    // A null value becomes the SQL literal null, never a quoted string.
                    result = result.replaceAll(":" + key + "\\b", "null");
                }
            }
        }

        return result;
    }

    @Override
    public String toString() {
        return "SQL text: [" + sqlBuilder + "]; Params: [" + (getParams() == null ? "" : getParams()) + "]";
    }

    private boolean isSqlParameter(String param) {
        return sqlParameters.contains(param);
    }

    /**
     * A collection becomes a comma-separated list with null items dropped: [1, "a b", null] gives
     * 1,'a b', and a collection with no non-null items gives null.
     */
    private String paramToString(String param, Object paramValue) {
        if (paramValue instanceof Collection) {
            Collection coll = (Collection) paramValue;
            List<String> items = new ArrayList<>();

            for (Object item : coll) {
                if (item != null) {
                    String strValue = item.toString().trim();

                    if (!strValue.isEmpty() && TextUtils.isDigitsOnly(strValue)) {
                        items.add(strValue);
                    } else {
                        items.add("'" + strValue.replace("'", "''") + "'");
                    }
                }
            }

            return items.isEmpty() ? "null" : Stream.of(items).collect(Collectors.joining(","));
        }

        String paramVal = paramValue.toString();

        if (isSqlParameter(param)) {
            return paramVal;
        } else {
            // Only plain digit strings stay bare: "5" gives 5, while "-5", "1.5" and "" are
            // quoted, because isDigitsOnly rejects signs and points. Any '%' also forces quotes.
            if (paramVal.contains("%") || paramVal.trim().isEmpty() || !TextUtils.isDigitsOnly(paramVal.trim())) {
                return "'" + paramVal.replace("'", "''") + "'";
            } else {
                return paramVal;
            }
        }
    }
}
