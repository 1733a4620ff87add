// Stand-in for the maker's common API library: the payload type of a data response.
package com.jalvivia.common.api;

public class ResponseData {
}
