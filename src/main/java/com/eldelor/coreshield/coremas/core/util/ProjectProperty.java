package com.eldelor.coreshield.coremas.core.util;

import java.io.InputStream;
import java.util.Properties;

/**
 * 라이브러리에 포함된 프로젝트 설정(project.properties)을 읽는 클래스
 */
public class ProjectProperty {

    public static final String PATH = "/com/eldelor/coreshield/coremas/project.properties";
    private static final String SITE_CODE = "site_code";

    /**
     * 설정 파일에서 사이트 코드를 반환합니다.
     * @param cls 설정 파일을 읽을 클래스
     * @param path 설정 파일 경로
     * @return 사이트 코드
     */
    public static String getValue(Class<?> cls, String path) throws Exception {
        // Only site_code is read, whatever path names. Surrounding whitespace is trimmed, so "1 "
        // gives "1".
        String value = load(cls, path).getProperty(SITE_CODE);
        if (value == null) {
            throw new Exception("site code not found : " + path);
        }
        return value.trim();
    }

    public static Properties load(Class<?> cls, String path) throws Exception {
        Properties properties = new Properties();
        // getResourceAsStream resolves a path with a leading "/" from the classpath root, not from
        // cls's package. try-with-resources closes the stream even when load throws.
        try (InputStream in = cls.getResourceAsStream(path)) {
            if (in == null) {
                // A null stream means the resource is not on the classpath.
                throw new Exception("property not found : " + path);
            }
            properties.load(in);
        }
        return properties;
    }
}
