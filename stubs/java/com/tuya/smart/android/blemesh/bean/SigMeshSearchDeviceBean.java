/** Stand-in for the Tuya SDK's found SIG-mesh device, filled in during fast provisioning. */
package com.tuya.smart.android.blemesh.bean;

public class SigMeshSearchDeviceBean extends SearchDeviceBean {
    private int meshAddress;
    private int productIdentifier;
    private int versionIdentifier;
    private byte[] productId;

    public SigMeshSearchDeviceBean(String macAdress) {
        super(macAdress);
    }

    public int getMeshAddress() {
        return meshAddress;
    }

    public void setMeshAddress(Integer meshAddress) {
        this.meshAddress = meshAddress;
    }

    public int getProductIdentifier() {
        return productIdentifier;
    }

    public void setProductIdentifier(int productIdentifier) {
        this.productIdentifier = productIdentifier;
    }

    public int getVersionIdentifier() {
        return versionIdentifier;
    }

    public void setVersionIdentifier(int versionIdentifier) {
        this.versionIdentifier = versionIdentifier;
    }

    public void setCompanyIdentifier(int companyIdentifier) {
    }

    public byte[] getProductId() {
        return productId;
    }

    public void setProductId(byte[] productId) {
        this.productId = productId;
    }
}
