/*
 * Bundles one TicketEntity with a list of TourismTicketEntity goods and makes the pair Parcelable
 * so it can pass between Android components. writeToParcel writes the ticket first and then the
 * list, and the Parcel constructor reads them back in that same order.
 */
package com.cn.welbelor.village.tourism.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TicketDetailEntity implements Parcelable {

    private TicketEntity ticket;
    private List<TourismTicketEntity> ticketGoods;

    public TicketEntity getTicket() {
        return ticket;
    }

    public void setTicket(TicketEntity ticket) {
        this.ticket = ticket;
    }

    public List<TourismTicketEntity> getTicketGoods() {
        return ticketGoods;
    }

    public void setTicketGoods(List<TourismTicketEntity> ticketGoods) {
        this.ticketGoods = ticketGoods;
    }


    /**
     * Returns 0 because neither field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null ticket is written as a null marker and comes back as null.
        dest.writeParcelable(this.ticket, flags);
        dest.writeTypedList(this.ticketGoods);
    }

    public TicketDetailEntity() {
    }

    protected TicketDetailEntity(Parcel in) {
        // The class loader lets readParcelable find TicketEntity and its CREATOR from the class
        // name that writeParcelable recorded.
        this.ticket = in.readParcelable(TicketEntity.class.getClassLoader());
        // The list is rebuilt as a new ArrayList through TourismTicketEntity.CREATOR, and a null
        // list written by writeTypedList comes back as null.
        this.ticketGoods = in.createTypedArrayList(TourismTicketEntity.CREATOR);
    }

    /**
     * This static CREATOR is the field the Parcelable contract requires. readParcelable and the
     * framework use it to rebuild instances through the protected constructor.
     */
    public static final Parcelable.Creator<TicketDetailEntity> CREATOR = new Parcelable.Creator<TicketDetailEntity>() {
        @Override
        public TicketDetailEntity createFromParcel(Parcel source) {
            return new TicketDetailEntity(source);
        }

        @Override
        public TicketDetailEntity[] newArray(int size) {
            return new TicketDetailEntity[size];
        }
    };
}
