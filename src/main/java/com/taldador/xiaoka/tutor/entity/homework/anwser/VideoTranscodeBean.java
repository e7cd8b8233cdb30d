/*
 * Holds a file path, its type code and project and module names for a transcode request.
 */
package com.taldador.xiaoka.tutor.entity.homework.anwser;

public class VideoTranscodeBean {
    /**模块*/
    public String module;
    /**项目*/
    public String project;
    /** 文件类型*/
    public int fileType;
    /** 文件路径*/
    public String url;


    /**
     * Parameters run url, fileType, project, module, the reverse of the field order, so arguments
     * must match this signature by position.
     */
    public VideoTranscodeBean(String url, int fileType, String project, String module) {
        this.url = url;
        this.fileType = fileType;
        this.project = project;
        this.module = module;
    }
}
