select *
from config_field
where tab_id in (:p_wf_step_tab_ids)
  and cfid = :p_cfid
  and pk is :p_pk
  and cgid is :p_cgid
  and tab_pk is :p_tab_pk
  and drill_idx is :p_drill_idx
order by order_num
