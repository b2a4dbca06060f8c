/*
 * Serializable holder for one point: a code, name, address, a position given as posX and posY, and
 * separate screen coordinates. All numeric fields are nullable Integers. Changing either position
 * setter clears both screen coordinates, so screen values must be set after the position.
 * Otherwise a later setPosX or setPosY erases them.
 */
package com.zennolor.asc.cse.lch.dppclient.dto;

import java.io.Serializable;

public final class DppPointModel implements Serializable {
    private String code;
    private String name;
    private String address;
    private Integer posX;
    private Integer posY;
    private Integer screenX;
    private Integer screenY;

    public final String getCode() {
        return code;
    }

    /**
     * Any position change clears the screen values, because they were derived for the old
     * position.
     */
    public final void setPosX(Integer posX) {
        this.posX = posX;
        this.screenX = null;
        this.screenY = null;
    }

    public final void setCode(String code) {
        this.code = code;
    }

    public final String getName() {
        return name;
    }

    public final void setPosY(Integer posY) {
        this.posY = posY;
        this.screenX = null;
        this.screenY = null;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getAddress() {
        return address;
    }

    /**
     * Does not clear or check the position. Calling setPosX or setPosY afterwards resets this to
     * null.
     */
    public final void setScreenX(Integer screenX) {
        this.screenX = screenX;
    }

    public final void setAddress(String address) {
        this.address = address;
    }

    public final Integer getScreenX() {
        return screenX;
    }

    public final void setScreenY(Integer screenY) {
        this.screenY = screenY;
    }

    public final Integer getScreenY() {
        return screenY;
    }

    public final Integer getPosX() {
        return posX;
    }

    public final Integer getPosY() {
        return posY;
    }

    @Override
    public final String toString() {
        StringBuilder _b = new StringBuilder();

        _b.append("(");
        _b.append(code);
        _b.append(",");
        _b.append(name);
        _b.append(",");
        _b.append(address);
        _b.append(",");
        _b.append(posX);
        _b.append(",");
        _b.append(posY);
        _b.append(")");

        return _b.toString();
    }
}
