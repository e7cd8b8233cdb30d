/*
 * Bundles five string values, a content id, a level id, two image paths and a type code, which the
 * constructor sets once. There are no Gson annotations, so when serialized each key is the field
 * name, and null fields are left out under Gson's default settings.
 */
package com.taldador.xiaoka.tutor.entity.homework.anwser;

public class ImageSimilarityBean {

    /** 商品id(全库查询不传)*/
    public String contentId;
    /** levelId*/
    public String levelId;
    /**  自添加图片路径*/
    public String picUrl;
    /** 	样本图片路径(全库查询不传)*/
    public String sampleUrl;
    /** 学科(0小学  1 初中  2 高中)(全库查询不传)*/
    public String type;


    public ImageSimilarityBean(String contentId, String levelId, String picUrl, String sampleUrl, String type) {
        this.contentId = contentId;
        this.levelId = levelId;
        this.picUrl = picUrl;
        this.sampleUrl = sampleUrl;
        this.type = type;
    }

}
