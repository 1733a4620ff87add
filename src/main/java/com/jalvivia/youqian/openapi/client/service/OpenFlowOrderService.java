/*
 * Spring service bean in the client package that has no members.
 */
package com.jalvivia.youqian.openapi.client.service;

import org.springframework.stereotype.Service;

@Service
public class OpenFlowOrderService {
}
