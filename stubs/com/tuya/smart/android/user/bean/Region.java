// Stand-in for the Tuya SDK's data region bean.
package com.tuya.smart.android.user.bean;

public class Region {
    public static class Server {
        private String server;

        public Server() {
        }

        public Server(String server) {
            this.server = server;
        }

        public String getServer() { return server; }

        public void setServer(String server) { this.server = server; }
    }
}
