/** Stand-in for the Tuya SDK's mesh relation event: comma separated node ids. */
package com.tuya.smart.interior.event;

public class MeshRelationUpdateEventModel {
    private String cids;

    public String getCids() {
        return cids;
    }
}
