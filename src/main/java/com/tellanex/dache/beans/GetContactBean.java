/*
 * Holds the emergency contacts list. Each contact has an id, name, phone and passenger id, and
 * only name and phone can be changed after reading.
 */
package com.tellanex.dache.beans;

import java.io.Serializable;
import java.util.List;

/**
 * Data part of the emergency contacts list.
 */
public class GetContactBean {

    private List<PeopleBean> people;

    public List<PeopleBean> getPeople() {
        return people;
    }

    /**
     * Serializable unlike its holder, so one contact can be written out on its own.
     */
    public static class PeopleBean implements Serializable {

        private int id;
        private String name;
        private String phone;
        private int passenger_id;

        /**
         * Id and passenger id are int, so they read 0 when never set.
         */
        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public int getPassenger_id() {
            return passenger_id;
        }
    }
}
