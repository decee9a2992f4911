/*
 * Describes one request as an immutable value. The builder collects the url, the parameter map and
 * the result class, and create() copies them into final fields. The map itself is kept as given,
 * not copied.
 */
package com.ls.jdjz.http;

import java.util.Map;

/**
 * One request for OkGoHttpRequest: the url, the parameters and the class the answer is parsed
 * into. Made with HttpConfig.Builder.
 */
public class HttpConfig {
    private final String httpUrl;
    /**
     * May be null; OkGoHttpRequest then sends an empty JSON object.
     */
    private final Map<String, Object> mapParameter;
    /**
     * Null means the answer body is passed on as a String, with no parsing.
     */
    private final Class<?> dataModel;

    private HttpConfig(Builder builder) {
        httpUrl = builder.httpUrl;
        mapParameter = builder.mapParameter;
        dataModel = builder.dataModel;
    }

    public String getHttpUrl() {
        return httpUrl;
    }

    public Map<String, Object> getMapParameter() {
        return mapParameter;
    }

    public Class<?> getDataModel() {
        return dataModel;
    }

    public static class Builder {
        private String httpUrl;
        private Map<String, Object> mapParameter;
        private Class<?> dataModel;

        public Builder setHttpUrl(String httpUrl) {
            this.httpUrl = httpUrl;
            return this;
        }

        public Builder setMapParameter(Map<String, Object> mapParameter) {
            this.mapParameter = mapParameter;
            return this;
        }

        public Builder setDataModel(Class<?> dataModel) {
            this.dataModel = dataModel;
            return this;
        }

        /**
         * No field is checked here; any field left unset stays null in the config.
         */
        public HttpConfig create() {
            return new HttpConfig(this);
        }
    }
}
