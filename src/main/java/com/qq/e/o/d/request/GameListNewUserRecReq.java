package com.qq.e.o.d.request;

import com.qq.e.o.d.model.GameLog;

/**
 * New-user record for the game list (101006); it carries only the GameLog device fields.
 */
public class GameListNewUserRecReq extends GameLog {
}
