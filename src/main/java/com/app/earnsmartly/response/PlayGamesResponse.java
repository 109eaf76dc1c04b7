/*
 * Holds the games answer through getters only: a message and one Data per game.
 */
package com.app.earnsmartly.response;

import java.util.List;

/**
 * Answer of getGameLinkApi: the games PlayGamesAdapter lists.
 */
public class PlayGamesResponse {

    private String message;
    private List<Data> data;

    public String getMessage() {
        return message;
    }

    public List<Data> getData() {
        return data;
    }

    /**
     * Each game has an int id plus name, image and link as unchecked text.
     */
    public static class Data {
        private int id;
        private String game_name;
        private String game_img;
        private String game_link;

        public int getId() {
            return id;
        }

        public String getGame_name() {
            return game_name;
        }

        public String getGame_img() {
            return game_img;
        }

        public String getGame_link() {
            return game_link;
        }
    }
}
