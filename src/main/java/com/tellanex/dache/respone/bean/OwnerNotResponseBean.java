/*
 * Works as a namespace: the outer class and its DataBean, PassengerBaseInfoBean and SfcDriverBean
 * declare no fields, only nested static types. Two of those types carry data. SfcCommonRoutesBean
 * is a Serializable common route with names, points, area codes and two time bounds.
 * SfcShareRoutesBean is a read-only shared route with states. Every nested class is static, so
 * both can be created and referenced without an instance of any enclosing class.
 */
package com.tellanex.dache.respone.bean;

import java.io.Serializable;

/**
 * Only a holder for carpool route types that other beans reuse; it is not read on its own.
 */
public class OwnerNotResponseBean {

    /**
     * Has no fields, and the outer class does not extend ResponseBean, so these wrappers add
     * nothing beyond the qualified names of the nested types.
     */
    public static class DataBean {

        public static class PassengerBaseInfoBean {

            /**
             * Passed in Intent extras as a common route.
             */
            public static class SfcCommonRoutesBean implements Serializable {

                /**
                 * Every field is a String or an int, which keeps the route Serializable.
                 */
                private String routeName;
                /**
                 * earliest and latest are independent ints; the setters accept any values and
                 * never compare the two.
                 */
                private int earliest;
                private int latest;
                private String departure;
                private String destination;
                /**
                 * depPoint and desPoint are single Strings, not numeric coordinates.
                 */
                private String depPoint;
                private String desPoint;
                private String id;
                private String depAdcode;
                private String desAdcode;

                public String getRouteName() {
                    return routeName;
                }

                public void setRouteName(String routeName) {
                    this.routeName = routeName;
                }

                public int getEarliest() {
                    return earliest;
                }

                public void setEarliest(int earliest) {
                    this.earliest = earliest;
                }

                public int getLatest() {
                    return latest;
                }

                public void setLatest(int latest) {
                    this.latest = latest;
                }

                public String getDeparture() {
                    return departure;
                }

                public void setDeparture(String departure) {
                    this.departure = departure;
                }

                public String getDestination() {
                    return destination;
                }

                public void setDestination(String destination) {
                    this.destination = destination;
                }

                public String getDepPoint() {
                    return depPoint;
                }

                public void setDepPoint(String depPoint) {
                    this.depPoint = depPoint;
                }

                public String getDesPoint() {
                    return desPoint;
                }

                public void setDesPoint(String desPoint) {
                    this.desPoint = desPoint;
                }

                /**
                 * id is the one field without a setter, so a route built in code keeps a null id
                 * while every other field can be filled.
                 */
                public String getId() {
                    return id;
                }

                public String getDepAdcode() {
                    return depAdcode;
                }

                public void setDepAdcode(String depAdcode) {
                    this.depAdcode = depAdcode;
                }

                public String getDesAdcode() {
                    return desAdcode;
                }

                public void setDesAdcode(String desAdcode) {
                    this.desAdcode = desAdcode;
                }
            }

            /**
             * Has no fields of its own; it only nests SfcShareRoutesBean.
             */
            public static class SfcDriverBean {

                /**
                 * Read-only, with no setters. Unlike SfcCommonRoutesBean it is not Serializable,
                 * so it cannot go into an Intent extra as a Serializable.
                 */
                public static class SfcShareRoutesBean {

                    private String departure;
                    private String destination;
                    private int earliestTime;
                    /**
                     * The route states arrive as Strings, while earliestTime is an int.
                     */
                    private String passengerRouteState;
                    private String driverRouteState;

                    public String getDeparture() {
                        return departure;
                    }

                    public String getDestination() {
                        return destination;
                    }

                    public int getEarliestTime() {
                        return earliestTime;
                    }

                    public String getPassengerRouteState() {
                        return passengerRouteState;
                    }

                    public String getDriverRouteState() {
                        return driverRouteState;
                    }
                }
            }
        }
    }
}
