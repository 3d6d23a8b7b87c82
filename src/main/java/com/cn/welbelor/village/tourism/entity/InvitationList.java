/*
 * Serializable wrapper around one list of InvitationModel, which the setter replaces whole.
 */
package com.cn.welbelor.village.tourism.entity;

import java.io.Serializable;
import java.util.List;

public class InvitationList implements Serializable {

    private List<InvitationModel> invitation;

    public List<InvitationModel> getInvitation() {
        return invitation;
    }

    public void setInvitation(List<InvitationModel> invitation) {
        this.invitation = invitation;
    }

    /**
     * Explicit version id; serializing the whole object also requires the list and its elements to
     * be serializable.
     */
    private static final long serialVersionUID = -411086089075789819L;

}
