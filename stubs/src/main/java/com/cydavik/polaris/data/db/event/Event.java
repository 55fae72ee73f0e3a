package com.cydavik.polaris.data.db.event;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Stand-in for the Polaris server's Event: what a PDU's trap raised or cleared.
 */
public class Event {
    private Date createdAt;
    private String trapOid;
    private int pduId;
    private int source;
    private int eventConfigId;
    private final List<EventParam> eventParams = new ArrayList<EventParam>();

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public String getTrapOid() {
        return trapOid;
    }

    public void setTrapOid(String trapOid) {
        this.trapOid = trapOid;
    }

    public int getPduId() {
        return pduId;
    }

    public void setPduId(int pduId) {
        this.pduId = pduId;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public int getEventConfigId() {
        return eventConfigId;
    }

    public void setEventConfigId(int eventConfigId) {
        this.eventConfigId = eventConfigId;
    }

    public List<EventParam> getEventParams() {
        return eventParams;
    }

    public void addEventParam(EventParam eventParam) {
        eventParams.add(eventParam);
    }
}
