package com.velraro.models;

/**
 * A row of the server's sync (status list), in SysSpinner's row_id / name / key_id shape.
 */
public class Status extends SysSpinner {
}
