package com.velraro.models;

/**
 * A row of the server's sync (action list), in SysSpinner's row_id / name / key_id shape.
 */
public class Action extends SysSpinner {
}
