package com.cn.welbelor.village.tourism.entity;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CommentaryListModel {

    private List<CommentaryEntity> commentaryList;

    public List<CommentaryEntity> getCommentaryList() {
        return commentaryList;
    }

    public void setCommentaryList(List<CommentaryEntity> commentaryList) {
        this.commentaryList = commentaryList;
    }
}
