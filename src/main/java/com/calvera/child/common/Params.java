/*
 * Collects request parameters as an ordered list of name and value pairs through chainable put
 * calls. Every put overload goes through one filter that drops empty entries, and pairs are
 * appended in call order with duplicates kept.
 */
package com.calvera.child.common;

import java.util.ArrayList;

public class Params {
	 public final ArrayList nameValueArray = new ArrayList();

	    public Params put(String name, String value) {
	        appendToParamsArray(name, value);
	        return this;
	    }
	    public Params put(String name, int value) {
	    	appendToParamsArray(name, value);
	    	return this;
	    }
	    public Params put(String name, boolean value) {
	    	appendToParamsArray(name, value);
	    	return this;
	    }
	    public Params put(String name, float value) {
	    	appendToParamsArray(name, value);
	    	return this;
	    }
	    public Params put(String name, long value) {
	    	appendToParamsArray(name, value);
	    	return this;
	    }
	    public Params put(String name, double value) {
	    	appendToParamsArray(name, value);
	    	return this;
	    }

	    
	    
	    private Params appendToParamsArray(String name, Object value) {
	        // Skips a null value, an empty name or an empty string value, so put("a", "").put("b",
	        // 0) keeps only b=0. A null name is not rejected, because "".equals(null) is false.
	        if (null == value || null == value || "".equals(name) || "".equals(value)) {
	            return this;
	        }

	        nameValueArray.add(new NameValue(name, value));
	        return this;
	    }


	    /**
	     * Starting point for a chain such as Params.build().put("id", 5).put("name", "x").
	     */
	    public static Params build() {
	        return new Params();
	    }


	    public static class NameValue {
	        public final String name;
	        public final Object value;

	        public NameValue(String name, Object value) {
	            this.name = name;
	            this.value = value;
	        }
	    }

}
