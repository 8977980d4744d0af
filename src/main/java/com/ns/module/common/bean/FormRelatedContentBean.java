/*
 * Holds one related-content reference: a type plus either a numeric id or a project id string,
 * depending on which constructor built it.
 */
package com.ns.module.common.bean;

public class FormRelatedContentBean {

    private String type;
    private Long id; //视频id或者文章id
    private String project_id; //项目id

    public FormRelatedContentBean() {
    }

    public FormRelatedContentBean(String type, long id) {
        this.type = type;
        this.id = id;
    }

    public FormRelatedContentBean(String type, String project_id) {
        this.type = type;
        this.project_id = project_id;
    }

    public Long getId() {
        return id;
    }

    /**
     * Unboxes the nullable id, returning 0 when it was never set, for example when the bean came
     * from the project id constructor.
     */
    public long getIdValue() {
        if(id == null){
            return 0;
        }
        return id;
    }

    public String getProject_id() {
        return project_id;
    }

    public String getType() {
        return type;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setProject_id(String project_id) {
        this.project_id = project_id;
    }

    public void setType(String type) {
        this.type = type;
    }
}
