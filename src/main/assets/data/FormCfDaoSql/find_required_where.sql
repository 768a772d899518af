tab_id = :p_wf_step_tab_id and (reqd = 1 or reqd_by_tab = 1)
