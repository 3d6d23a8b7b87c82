/*
 * Describes one entry in a detail list: a title, subtitle, text content, image URL with its brief,
 * an int item type and an optional nested RuralRecommendEntity. Every field is set and read
 * through plain accessors with no checks, so any combination of filled and null fields is
 * possible.
 */
package com.cn.welbelor.village.tourism.entity;

/**more item 数据实体*/
public class RuralSelectedPlayDetailItemEntity {

    private String title;
    private String subTitle;
    private String textContent;
    private String imageUrl;
    private String imageBrief;
    /**
     * itemType is a raw int with no values defined in this class, so its codes come from the code
     * that builds and reads these items.
     */
    private int itemType;
    /**
     * This field is held by reference: the setter stores the given object itself, so later changes
     * to that object show through the getter.
     */
    private RuralRecommendEntity ruralRecommendEntity;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    /**
     * The parameter is named typeTitle, but it is stored in subTitle.
     */
    public void setSubTitle(String typeTitle) {
        this.subTitle = typeTitle;
    }

    public String getTextContent() {
        return textContent;
    }

    public void setTextContent(String textContext) {
        this.textContent = textContext;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageBrief() {
        return imageBrief;
    }

    public void setImageBrief(String imageBrief) {
        this.imageBrief = imageBrief;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public RuralRecommendEntity getRuralRecommendEntity() {
        return ruralRecommendEntity;
    }

    public void setRuralRecommendEntity(RuralRecommendEntity ruralRecommendEntity) {
        this.ruralRecommendEntity = ruralRecommendEntity;
    }
}
